/*
 * Groups enums for user tier, article kind, dashboard layout and app variant; each constant
 * carries a type string equal to its own name.
 */
package com.talreria.android.presentation.util

import androidx.annotation.Keep
import java.io.Serializable

@Keep
abstract class AppEnums : Serializable {

  enum class UserType(val type: String) {
    FREE("FREE"), PRO("PRO")
  }

  enum class ArticleType(val type: String) {
    Article("Article"), VIDEO("VIDEO"), QUIZZES("QUIZZES"), OPEN("OPEN"),COURSE("COURSE"),UPSC("UPSC"),BOOKMARK("BOOKMARK")
  }

  enum class DashboardType(val type: String) {
     NEWZ1("NEWZ1"), NEWZ2("NEWZ2"), SECTION("SECTION")
  }

  enum class AppType(val type: String) {
    WATCHMO("WATCHMO"), CORE("CORE")
  }

}

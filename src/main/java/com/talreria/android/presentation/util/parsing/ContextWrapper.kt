/*
 * Builds a context whose resources use a chosen locale. wrap makes the locale the process-wide
 * default list, sets it on the context's current configuration object, creates a context from that
 * configuration and wraps it.
 */
package com.talreria.android.presentation.util.parsing

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

class ContextWrapper(base: Context) : android.content.ContextWrapper(base) {

  companion object {

    @SuppressLint("ObsoleteSdkInt")
    fun wrap(ctx: Context, newLocale: Locale): ContextWrapper {
      var context = ctx
      val config: Configuration = context.resources.configuration
      val localeList = LocaleList(newLocale)
      LocaleList.setDefault(localeList)
      config.setLocales(localeList)
      context = context.createConfigurationContext(config)
      return ContextWrapper(context)
    }

  }
}

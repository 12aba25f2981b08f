/*
 * Pairs a nullable error code with a nullable message as plain value data.
 */
package com.talreria.android.presentation.util.parsing

data class ApiError(
  val errorCode: String?,
  val message: String?,
)

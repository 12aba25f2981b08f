/*
 * One state snapshot holding a loading flag, optional data of type T and an untyped error, all
 * empty by default.
 */
package com.talreria.android.presentation.util.parsing

data class ApiState<T>(
  val isLoading: Boolean = false,
  val data: T? = null,
  val error:Any? = null)

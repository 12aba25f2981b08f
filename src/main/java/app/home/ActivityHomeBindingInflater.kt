/*
 * Wraps ActivityHomeBinding inflation as a function from LayoutInflater to binding, for callers
 * that expect a factory lambda.
 */
package app.home

import android.view.LayoutInflater
import com.talreria.android.databinding.ActivityHomeBinding

object ActivityHomeBindingInflater : (LayoutInflater) -> ActivityHomeBinding {
    override fun invoke(inflater: LayoutInflater): ActivityHomeBinding {
        return ActivityHomeBinding.inflate(inflater)
    }
}

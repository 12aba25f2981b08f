/*
 * Wraps the generated binding's inflate call as a function value. The fragment can then store its
 * inflation step as a plain lambda, and the companion keeps one shared instance.
 */
package app.namedialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talreria.android.databinding.UserNameDialogFragmentBinding

class NameDialogInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> UserNameDialogFragmentBinding
{
    companion object
    {
        val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> UserNameDialogFragmentBinding = NameDialogInflater()
    }

    override operator fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean,
    ): UserNameDialogFragmentBinding
    {
        return UserNameDialogFragmentBinding.inflate(inflater, container, attach)
    }
}

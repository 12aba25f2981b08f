/*
 * Capitalizes the first letter of each space-separated word in the name field while the user
 * types. When that changes the text, it rewrites the field and puts the caret at the end. The
 * updating flag stops re-entry, because setText fires afterTextChanged again on this same watcher.
 */
package app.namedialog

import android.text.Editable
import android.text.TextWatcher
import com.talreria.android.databinding.UserNameDialogFragmentBinding
import java.util.Locale

internal class NameCapitalizingWatcher(private val binding: UserNameDialogFragmentBinding) : TextWatcher
{
    // True only while this watcher is writing its own change back into the field.
    private var updating: Boolean = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
    {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
    {
    }

    override fun afterTextChanged(s: Editable?)
    {
        if (updating) return
        updating = true

        val currentText = s.toString()
        // Splits on single spaces, so runs of spaces come back unchanged as empty pieces; for
        // example "ann  marie" becomes "Ann  Marie".
        val capitalized = currentText.split(" ")
            .joinToString(" ") { word ->
                if (word.isNotEmpty() && word[0].isLowerCase())
                {
                    word.replaceFirstChar { it.uppercase(Locale.ROOT) }
                } else
                {
                    word
                }
            }

        if (currentText != capitalized)
        {
            binding.nameET.setText(capitalized)
            binding.nameET.setSelection(capitalized.length)
        }

        updating = false
    }
}

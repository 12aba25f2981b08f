/*
 * Shows the percent, such as 45%, in the fragment's percent text.
 */
package app.beautify

class PercentUpdateCoroutine(val fragment: BeautifyFragment, val percent: Int) {

    suspend operator fun invoke(
    ) {
        fragment.binding?.percentText?.text = "$percent%"
    }

}

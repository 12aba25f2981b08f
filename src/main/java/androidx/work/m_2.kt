/*
 * Holds one shared log tag, built by Logger.tagWithPrefix from the text InputMerger.
 */
package androidx.work

abstract class m_2 {
    companion object {
        @JvmField
        val a: String = Logger.tagWithPrefix("InputMerger")
    }
}

/*
 * Supplies the Random held by a RandomHolder created with argument 1.
 */
package app.util.random

import java.util.Random

class RandomProvider : RandomSource() {
    private val randomHolder = RandomHolder(1)

    override fun getRandom(): Random {
        return randomHolder.get() as Random
    }
}

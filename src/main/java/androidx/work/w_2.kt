/*
 * Casts the inherited fields a, b and c to UUID, WorkSpec and Set and passes them to x_2; m
 * returns this same builder.
 */
package androidx.work

import androidx.work.impl.model.WorkSpec
import java.util.UUID

class w_2(workerClass: Class<*>) : L_2(workerClass) {

    override fun b(): M_2 {
        val id = a as UUID
        val workSpec = b as WorkSpec
        val tags = c as Set<*>
        return x_2(id, workSpec, tags)
    }

    override fun m(): L_2 {
        return this
    }
}

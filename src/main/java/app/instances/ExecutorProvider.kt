/*
 * Builds an ExecutorDispatcher around an Executor that it looks up in the container by qualifier,
 * with factoryId choosing the qualifier. The four companion instances are shared factories, one
 * for each qualifier.
 */
package app.instances

import app.component.ComponentContainer
import app.component.ComponentFactory
import app.component.Qualified
import app.coroutines.core.ExecutorDispatcher
import app.qualifier.BackgroundQualifier
import app.qualifier.BlockingQualifier
import app.qualifier.LightweightQualifier
import app.qualifier.LiteQualifier
import java.util.concurrent.Executor

class ExecutorProvider(
    val factoryId: Int
) : ComponentFactory
{

    override fun createComponent(container: ComponentContainer): Any
    {
        // 0 maps to the blocking executor, 1 to lightweight and 2 to background. Any other id,
        // negatives included, maps to lite. Each call wraps the executor in a new dispatcher.
        return when (factoryId)
        {
            0 -> ExecutorDispatcher(
                container.get<Executor>(
                    Qualified(
                        BlockingQualifier::class.java,
                        Executor::class.java
                    )
                )
            )

            1 -> ExecutorDispatcher(
                container.get<Executor>(
                    Qualified(
                        LightweightQualifier::class.java,
                        Executor::class.java
                    )
                )
            )

            2 -> ExecutorDispatcher(
                container.get<Executor>(
                    Qualified(
                        BackgroundQualifier::class.java,
                        Executor::class.java
                    )
                )
            )

            else -> ExecutorDispatcher(
                container.get<Executor>(
                    Qualified(
                        LiteQualifier::class.java,
                        Executor::class.java
                    )
                )
            )
        }
    }

    companion object
    {
        // Ids 0 to 3 match the branches of createComponent, so each constant reaches a different
        // qualifier.
        public val BLOCKING = ExecutorProvider(0)
        public val LIGHTWEIGHT = ExecutorProvider(1)
        public val BACKGROUND = ExecutorProvider(2)
        public val LITE = ExecutorProvider(3)

    }
}

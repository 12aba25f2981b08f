/*
 * Keeps HeapNode entries in a binary min-heap stored in a growable array. Each node records its
 * own index and owning heap, so it can be removed directly. addNode appends at the end and sifts
 * up, while removeAtIndex swaps the target with the last slot and sifts the moved node up or down.
 * swap keeps each node's index in step with its slot, and the size lives in a volatile field
 * reached through SIZE_UPDATER.
 */
package app.coroutines.context

import app.coroutines.core.HeapNode
import app.coroutines.core.HeapOwner
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class ThreadSafeHeap
{
    @Volatile
    private var _size = 0

    var heap: Array<HeapNode?>? = null

    fun addNode(node: HeapNode)
    {
        // The cast requires the instance to also be a HeapOwner; otherwise it throws.
        node.setHeap(this as HeapOwner)

        var cur = this.heap
        if (cur == null)
        {
            // Storage starts at four slots and doubles whenever it is full, so it grows 4, 8, 16.
            cur = arrayOfNulls(4)
            this.heap = cur
        } else if (SIZE_UPDATER.get(this) >= cur.size)
        {
            cur = cur.copyOf(SIZE_UPDATER.get(this) * 2)
            this.heap = cur
        }
        val size = SIZE_UPDATER.get(this)
        SIZE_UPDATER.set(this, size + 1)
        cur[size] = node
        node.index = size
        siftUp(size)
    }

    fun removeAtIndex(index: Int): HeapNode
    {
        val heap = this.heap!!
        // Size shrinks first so that it indexes the last slot, which is where the removed node
        // ends up. With five nodes and index 1, size becomes 4, slots 1 and 4 swap, and slot 4 is
        // returned and cleared.
        SIZE_UPDATER.set(this, SIZE_UPDATER.get(this) - 1)
        var index = index

        if (index < SIZE_UPDATER.get(this))
        {
            swap(index, SIZE_UPDATER.get(this))
            val pathIndex = (index - 1) / 2
            // If the node moved in is smaller than its parent, it is swapped with the parent and
            // sifted up from there; otherwise it sinks below.
            if (index > 0 && heap[index]!! < heap[pathIndex]!!)
            {
                swap(index, pathIndex)
                siftUp(pathIndex)
            } else
            {
                while (true)
                {
                    val left = index * 2 + 1
                    if (left >= SIZE_UPDATER.get(this)) break
                    val l = this.heap!!
                    var next = left + 1
                    if (next < SIZE_UPDATER.get(this))
                    {
                        // next ends at the smaller child, and at the left one on a tie or when
                        // there is no right child.
                        if (l[next]!! >= l[left]!!) next = left
                    } else
                    {
                        next = left
                    }
                    if (l[index]!! <= l[next]!!) break
                    swap(index, next)
                    index = next
                }
            }
        }

        val removed = heap[SIZE_UPDATER.get(this)]!!
        removed.setHeap(null)
        removed.index = -1
        heap[SIZE_UPDATER.get(this)] = null
        return removed
    }

    fun siftUp(i: Int)
    {
        var i = i
        while (i > 0)
        {
            val heap = this.heap!!
            val j = (i - 1) / 2
            if (heap[j]!! <= heap[i]!!) return
            swap(i, j)
            i = j
        }
    }

    fun swap(i: Int, j: Int)
    {
        val heap = this.heap!!

        val tmp = heap[j]!!
        val other = heap[i]!!
        heap[i] = tmp
        heap[j] = other
        tmp.index = i
        other.index = j
    }

    companion object
    {
        // Resolves the "_size" field by name
        val SIZE_UPDATER: AtomicIntegerFieldUpdater<ThreadSafeHeap> = AtomicIntegerFieldUpdater.newUpdater(
            ThreadSafeHeap::class.java,
            "_size"
        )
    }
}

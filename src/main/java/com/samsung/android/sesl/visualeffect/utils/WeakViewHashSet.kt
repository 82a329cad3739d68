package com.samsung.android.sesl.visualeffect.utils

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import java.lang.ref.WeakReference
import java.util.HashSet
import java.util.function.Consumer

/**
 * Set of weak references to views. Each view is mapped to one memoized
 * reference, so views can be added, looked up and removed directly.
 */
@RequiresApi(Build.VERSION_CODES.N)
class WeakViewHashSet : HashSet<WeakReference<View>>() {
    /**
     * Hands out and forgets the memoized reference of each view
     */
    private val weakRefManager = VUID<View>()
    override fun contains(element: WeakReference<View>): Boolean {
        return super.contains(element)
    }

    override fun remove(element: WeakReference<View>): Boolean {
        return super.remove(element)
    }

    /**
     * Remove the view's reference from the hash set
     */
    fun remove(v: View): Boolean {
        // A null result means the view has no memoized reference, so nothing is removed.
        val reference = weakRefManager.forget(v)
        return if (reference != null) super.remove(reference) else false
    }

    /**
     * Add the view's memoized reference to the hash set
     */
    fun add(v: View): Boolean {
        // WeakReference compares by identity, so the set only matches a view through the same
        // memoized instance that was added.
        val reference = weakRefManager.getOrCreateMemoized(v)
        return add(reference)
    }

    /**
     * Clear
     */
    override fun clear() {
        // Forgetting every memoized reference keeps later adds from handing out references that
        // are no longer in the set.
        weakRefManager.clear()
        super.clear()
    }

    /**
     * Iterate through each view in the hash set that has not been collected yet
     */
    fun forEachAlive(action: Consumer<View>) {
        // A collected view yields null and is skipped, but its reference stays in the set.
        forEach(Consumer { reference: WeakReference<View> ->
            reference.get()?.let { view -> action.accept(view) }
        })
    }

    operator fun get(v: View): WeakReference<View>? {
        return weakRefManager.get(v)
    }

    override val size: Int
        get() = super.size
}

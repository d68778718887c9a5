package com.galvimex.kotlin.extensions

import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * Sets the fragment's arguments to a new Bundle filled by block, and returns the fragment.
 */
fun <T : Fragment> T.withArguments(block: Bundle.() -> Unit): T = apply {
    arguments = Bundle().apply(block)
}

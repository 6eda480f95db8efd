/*
 * Lets the adapters inflate row bindings with an inflater taken from the parent's context.
 */
package t.wallet.twallet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

fun ViewGroup.getLayoutInflater(): LayoutInflater = LayoutInflater.from(context)

/*
 * Holds an AssetManager in a private property and exposes nothing else.
 */
package app.assets

import android.content.res.AssetManager

class AssetHolder(private val assetManager: AssetManager)

// Stands in for Coil's DecodeUtils.computeDstSize as Java calls it: Coil returns its IntPair
// value class, which Java cannot name, so this hands on to it and returns the packed width
// (upper 32 bits) and height (lower 32 bits).
@file:JvmName("Util")

package helpers

import coil3.decode.DecodeUtils
import coil3.size.Scale
import coil3.size.Size

fun computeSampling(srcWidth: Int, srcHeight: Int, targetSize: Size, scale: Scale, maxSize: Size): Long {
    val dstSize = DecodeUtils.computeDstSize(srcWidth, srcHeight, targetSize, scale, maxSize)
    return (dstSize.first.toLong() shl 32) or (dstSize.second.toLong() and 0xFFFFFFFFL)
}

// Stands for the data-class hash step: mix(fieldHash, hash, 31) is (hash + fieldHash) * 31.
package util

object HashCodes {
    @JvmStatic
    fun mix(fieldHash: Int, hash: Int, multiplier: Int): Int = (hash + fieldHash) * multiplier
}

/*
 * Pairs one part-of-speech label with its glosses.
 */
package com.nordevio.app.data

data class Sense(val pos: String, val glosses: List<Gloss>)

/*
 * Wraps a Long key, and equal Longs give equal keys.
 */
package dev.melbenia.hardcore.types

case class HardID(id: Long)

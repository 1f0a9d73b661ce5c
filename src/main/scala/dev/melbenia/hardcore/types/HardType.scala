package dev.melbenia.hardcore.types

/** Evidence of the record type `T` that a `HardCache` holds. */
final class HardType[T <: DTO]

object HardType {
  def apply[T <: DTO]: HardType[T] = new HardType[T]
}

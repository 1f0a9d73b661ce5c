package dev.melbenia.hardcore.data

/** Test fixture: the enum field of the spec's record. */
sealed trait MyEnum

object MyEnum {
  case object Red extends MyEnum
  case object One extends MyEnum
  case object Two extends MyEnum
}

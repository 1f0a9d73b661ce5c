package dev.melbenia.hardcore.types

/** Marker of a record that a `HardCache` stores. */
trait DTO

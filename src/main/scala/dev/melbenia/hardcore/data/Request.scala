/*
 * Defines the request and reply messages that HardCache answers, in read-only, single-record and
 * batch families. Both traits are sealed, so the match in HardCache.apply is checked against every
 * request case in this file.
 */
package dev.melbenia.hardcore.data

import dev.melbenia.hardcore.types.{DTO, HardID}

sealed trait Request[T <: DTO]
sealed trait Reply[T <: DTO]

object ReadOnly {
  case class Count[T <: DTO]() extends Request[T]
  case class Find[T <: DTO](id: HardID) extends Request[T]

  case class Counted[T <: DTO](count: Int) extends Reply[T]
  case class Found[T <: DTO](id: HardID, item: T) extends Reply[T]
  case class NotFound[T <: DTO](id: HardID) extends Reply[T]
}

object CRUD {
  case class Create[T <: DTO](id: HardID, item: T) extends Request[T]
  case class Update[T <: DTO](id: HardID, item: T) extends Request[T]
  case class Delete[T <: DTO](id: HardID) extends Request[T]

  case class Created[T <: DTO](id: HardID, item: T) extends Reply[T]
  /**
   * previous is the value that replace returned for id, and item is the new value stored in its
   * place.
   */
  case class Updated[T <: DTO](id: HardID, previous: T, item: T) extends Reply[T]
  case class Deleted[T <: DTO](id: HardID, previous: T) extends Reply[T]
  /**
   * stored is the value already held under id, which the Create left unchanged.
   */
  case class AlreadyExists[T <: DTO](id: HardID, stored: T) extends Reply[T]
}

object Batch {
  case class CreateAll[T <: DTO](items: Map[HardID, T]) extends Request[T]
  case class ReplaceAll[T <: DTO](items: Map[HardID, T]) extends Request[T]
  case class DeleteAll[T <: DTO]() extends Request[T]

  case class AllCreated[T <: DTO](items: Map[HardID, T]) extends Reply[T]
  case class AllReplaced[T <: DTO](items: Map[HardID, T]) extends Reply[T]
  case class AllDeleted[T <: DTO]() extends Reply[T]
}

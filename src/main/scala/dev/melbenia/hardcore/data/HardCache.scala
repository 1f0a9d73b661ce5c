/*
 * Keeps T records in a concurrent TrieMap keyed by HardID and answers each Request with its
 * matching Reply. Single-record requests report the stored or previous value, and batch requests
 * echo their input.
 */
package dev.melbenia.hardcore.data

import dev.melbenia.hardcore.data.Batch._
import dev.melbenia.hardcore.data.CRUD._
import dev.melbenia.hardcore.data.ReadOnly._
import dev.melbenia.hardcore.types.{DTO, HardID, HardType}

import scala.collection.concurrent.TrieMap

/** An in-memory repository of `T` records that answers each request with a reply. */
class HardCache[T <: DTO](implicit t: HardType[T]) {
  private val records = TrieMap.empty[HardID, T]

  def apply(request: Request[T]): Reply[T] = request match {
    case Count() => Counted(records.size)
    case Find(id) => records.get(id).fold[Reply[T]](NotFound(id))(Found(id, _))
    // putIfAbsent returns any existing value and leaves it in place, so Create(1, "again") after
    // Create(1, "first") replies AlreadyExists(1, "first").
    case Create(id, item) => records.putIfAbsent(id, item).fold[Reply[T]](Created(id, item))(AlreadyExists(id, _))
    case Update(id, item) => records.replace(id, item).fold[Reply[T]](NotFound(id))(Updated(id, _, item))
    case Delete(id) => records.remove(id).fold[Reply[T]](NotFound(id))(Deleted(id, _))
    case CreateAll(items) =>
      // Keys that are already present are overwritten, and the reply does not report them.
      records ++= items
      AllCreated(items)
    case ReplaceAll(items) =>
      records.clear()
      records ++= items
      AllReplaced(items)
    case DeleteAll() =>
      records.clear()
      AllDeleted()
  }
}

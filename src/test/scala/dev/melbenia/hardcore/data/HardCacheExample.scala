package dev.melbenia.hardcore.data

import dev.melbenia.hardcore.types.{DTO, HardID, HardType}

/** Sends a few requests of each family to a `HardCache` and prints each with its reply. */
object HardCacheExample {
  case class Note(text: String) extends DTO

  def main(args: Array[String]): Unit = {
    implicit val t: HardType[Note] = HardType[Note]
    val cache = new HardCache[Note]
    Seq[Request[Note]](
      CRUD.Create(HardID(1), Note("first")),
      CRUD.Create(HardID(1), Note("again")),
      CRUD.Update(HardID(1), Note("changed")),
      ReadOnly.Find(HardID(1)),
      Batch.CreateAll(Map(HardID(2) -> Note("second"), HardID(3) -> Note("third"))),
      ReadOnly.Count(),
      CRUD.Delete(HardID(2)),
      Batch.DeleteAll(),
      ReadOnly.Count()
    ).foreach(request => println(s"$request -> ${cache(request)}"))
  }
}

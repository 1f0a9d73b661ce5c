/*
 * Runs a HardCache of a small DTO through read, CRUD and batch requests, each passed to the
 * cache's apply and checked against a typed reply. Every test uses the same repo, so the tests
 * form one ordered sequence: each expects the counts and values left by the ones before it.
 * Running a test alone or in another order breaks those expectations. The sequence fills the cache
 * to 200,000 entries, swaps them for 100,000 others, clears it, then checks replies for an absent
 * ID.
 */
package dev.melbenia.hardcore.data

import dev.melbenia.hardcore.data.ReadOnly.{Counted, Found, NotFound}
import dev.melbenia.hardcore.data.CRUD.{Created, Deleted, Updated}
import dev.melbenia.hardcore.types.{DTO, HardID, HardType}
import org.junit.runner.RunWith
import org.scalatest.junit.JUnitRunner
import org.scalatest.{Matchers, WordSpec}

@RunWith(classOf[JUnitRunner])
class HardCacheSpec extends WordSpec with Matchers {
  private case class Example(
    id: Long,
    name: String,
    `enum`: MyEnum,
    comment: Option[String] = None
  ) extends DTO
  private implicit val t: HardType[Example] = HardType[Example]

  /**
   * Built once for the whole spec, so its contents carry over from one test to the next.
   */
  private val repo = new HardCache[Example]
  private val sample = Example(42, "sample", MyEnum.Red)
  private val id = HardID(sample.id)

  "no element by ID" in {
    repo(ReadOnly.Count()) should be(Counted(0))
    repo(ReadOnly.Find(id)) should be (NotFound(id))
  }
  "put item into repository" in {
    repo(ReadOnly.Count()) should be(Counted(0))
    repo(CRUD.Create(id, sample)) should be(Created(id, sample))
    repo(ReadOnly.Count()) should be(Counted(1))
    repo(ReadOnly.Find(id)) should be(Found(id, sample))
  }
  "update item in repository" in {
    // The Updated reply carries both the stored value before the change and the new one.
    repo(CRUD.Update(id, sample.copy(comment = Some("changes")))) should be(
      Updated(id, sample, Example(42, "sample", MyEnum.Red, Some("changes")))
    )
    repo(ReadOnly.Count()) should be(Counted(1))
    repo(ReadOnly.Find(id)) should be(Found(id, Example(42, "sample", MyEnum.Red, Some("changes"))))
  }
  "multiple inserts with same ID answer AlreadyExists" in {
    repo(ReadOnly.Count()) should be(Counted(1))
    // The reply holds the value already stored, which is the updated one from the test above, not
    // the sample just offered.
    repo(CRUD.Create(id, sample)) should be(CRUD.AlreadyExists(id, Example(42, "sample", MyEnum.Red, Some("changes"))))
  }
  "delete item from repository" in {
    repo(ReadOnly.Count()) should be(Counted(1))
    repo(CRUD.Delete(id)) should be(Deleted(id, Example(42, "sample", MyEnum.Red, Some("changes"))))
    repo(ReadOnly.Count()) should be(Counted(0))
    repo(ReadOnly.Find(id)) should be (NotFound(id))
  }
  "endure 100.000 records" in {
    (1 to 100000).map { i => Example(i, s"$i'th element", MyEnum.One) }.foreach { example =>
      repo(CRUD.Create(HardID(example.id), example))
    }
    repo(ReadOnly.Count()) should be(Counted(100000))
    // ids start at 1
    val rnd = new scala.util.Random().nextInt(100000) + 1
    repo(ReadOnly.Find(HardID(rnd))) should be(Found(HardID(rnd), Example(rnd, s"$rnd'th element", MyEnum.One)))
  }
  "endure 100.000 batch" in {
    val batch = (100001 to 200000).map { i =>
      HardID(i) -> Example(i, s"$i'th element", MyEnum.Two)
    }.toMap
    repo(Batch.CreateAll(batch)) should be(Batch.AllCreated(batch))

    repo(ReadOnly.Count()) should be(Counted(200000))
    // nextInt(200000) + 1 gives 1 to 200000, so the pick can hit either load; IDs above 100000
    // came from the batch and use MyEnum.Two.
    val rnd = new scala.util.Random().nextInt(200000) + 1
    repo(ReadOnly.Find(HardID(rnd))) should be(
      Found(HardID(rnd), Example(rnd, s"$rnd'th element", if (rnd > 100000) MyEnum.Two else MyEnum.One))
    )
  }
  "endure 100.000 replace" in {
    val batch = (200001 to 300000).map { i: Int =>
      HardID(i) -> Example(i, s"$i item", MyEnum.Red)
    }.toMap
    repo(Batch.ReplaceAll(batch)) should be(Batch.AllReplaced(batch))

    // The count falls from 200000 to 100000, so ReplaceAll leaves only the batch rather than
    // merging it with earlier entries.
    repo(ReadOnly.Count()) should be(Counted(100000))
    // This gives IDs from 200001 to 300000, the range of the replacement batch.
    val rnd = new scala.util.Random().nextInt(100000) + 200001
    repo(ReadOnly.Find(HardID(rnd))) should be(Found(HardID(rnd), Example(rnd, s"$rnd item", MyEnum.Red)))
  }
  "clear repository" in {
    repo(ReadOnly.Count()) should be(Counted(100000))
    repo(Batch.DeleteAll()) should be(Batch.AllDeleted[Example]())
    repo(ReadOnly.Count()) should be(Counted(0))
  }
  "update and delete of a missing item answer NotFound" in {
    // After the clear, the cache is empty, so both calls answer NotFound and the count stays 0.
    repo(CRUD.Update(id, sample)) should be(NotFound(id))
    repo(CRUD.Delete(id)) should be(NotFound(id))
    repo(ReadOnly.Count()) should be(Counted(0))
  }
}

/*
 * Inserts one WorkTag per tag for a work id; b delegates to a.
 */
@file:JvmName("j_2")

package androidx.work.impl.model

fun WorkTagDao.a(id: String, tags: Set<String>) {
  for (tag in tags) {
    insert(WorkTag(tag, id))
  }
}

fun WorkTagDao.b(id: String, tags: Set<String>) {
  a(id, tags)
}

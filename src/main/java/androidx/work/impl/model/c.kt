/*
 * Unpack a WorkGenerationalId into spec id and generation for SystemIdInfoDao lookup and removal;
 * c and d delegate to a and b.
 */
@file:JvmName("c")

package androidx.work.impl.model

fun SystemIdInfoDao.a(id: WorkGenerationalId): SystemIdInfo? =
  getSystemIdInfo(id.workSpecId, id.generation)

fun SystemIdInfoDao.b(id: WorkGenerationalId) {
  removeSystemIdInfo(id.workSpecId, id.generation)
}

fun SystemIdInfoDao.c(id: WorkGenerationalId): SystemIdInfo? =
  a(id)

fun SystemIdInfoDao.d(id: WorkGenerationalId) {
  b(id)
}

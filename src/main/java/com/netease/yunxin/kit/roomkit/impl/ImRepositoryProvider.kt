/*
 * Returns the IM repository by looking it up in RepositoryCenter on every call; nothing is held by
 * this object.
 */
package com.netease.yunxin.kit.roomkit.impl

import com.netease.yunxin.kit.roomkit.impl.im.IMRepository
import com.netease.yunxin.kit.roomkit.impl.repository.RepositoryCenter

internal object ImRepositoryProvider : () -> IMRepository {
      override fun invoke(): IMRepository = RepositoryCenter.ofRepo(IMRepository::class.java)
}

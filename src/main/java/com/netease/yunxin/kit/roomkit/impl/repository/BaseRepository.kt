package com.netease.yunxin.kit.roomkit.impl.repository

/** A repository that RepositoryCenter hands out. */
internal interface BaseRepository

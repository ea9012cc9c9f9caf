package com.netease.yunxin.flutter.plugins.roomkit.pigeon;

import io.flutter.plugin.common.a_2;

import java.util.ArrayList;

class Pigeon$WaitingRoomControllerApi$9 implements Pigeon.Result<Pigeon.WaitingRoomGetManagerListResult> {
  final ArrayList wrapped;
  final a_2.e_2 reply;

  Pigeon$WaitingRoomControllerApi$9(ArrayList wrapped, a_2.e_2 reply) {
    this.wrapped = wrapped;
    this.reply = reply;
  }

  @Override
  public void error(Throwable error) {
    ArrayList<Object> wrappedError = Pigeon.wrapError(error);
    reply.reply(wrappedError);
  }

  @Override
  public void success(Pigeon.WaitingRoomGetManagerListResult result) {
    // Index 0 puts the result at the head of the reply list, ahead of whatever wrapped already
    // holds; the whole list is then sent back.
    wrapped.add(0, result);
    reply.reply(wrapped);
  }
}

package com.qz.video.bean.guard;

import java.util.List;

/** The signed-in anchor's managers. */
public class GuardManager {

    public List<GuardListEntityArray.GuardEntity> managers;
}

package com.qz.video.bean.serverparam;

/** A certification the server knows: its id and the label shown for it. */
public class CertificationEntity {

    public int id;
    public String name;
}

package com.furo.network.bean;

/** A row of an assets rank list. */
public class RankUserEntity {
}

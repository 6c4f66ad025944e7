package com.furo.network.repository.enums;

/** A user setting's state as the server takes it. */
public enum SwitchEnum {
    OPEN, CLOSE
}

package com.zentavex.study.model;

import java.io.Serializable;

/**
 * The type of a user's account, as the server sends it with the user detail.
 */
public class UserType implements Serializable {
}

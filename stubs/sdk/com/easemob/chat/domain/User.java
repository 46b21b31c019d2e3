// Stand-in for the Easemob chat demo's contact class User (only used as a type here).
package com.easemob.chat.domain;

public class User {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package com.miravik.wdb;

public final class Wdb {
}

/*
 * An empty class that declares no fields or methods.
 */
package com.dratevan.taboobox;

public class dbutils {
}

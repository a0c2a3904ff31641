/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pridenix.waitingMe.action;

class ScrollerCompatIcs {
}

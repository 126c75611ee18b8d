/*
 * Declares an empty package-private class with no members.
 */
package com.jaldenia.optimizerpro;

class PlaceholderHolder {
}

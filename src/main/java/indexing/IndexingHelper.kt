/*
 * An empty class with no fields or methods.
 */
package indexing

class IndexingHelper

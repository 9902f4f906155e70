/*
 * Declares an empty package-private holder type with no fields or methods.
 */
package com.torberio.activity.political.adapter;

class SearchPoliticalAdapter$ViewHolder {
}

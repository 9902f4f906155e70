/*
 * Declares an empty holder type with no fields or methods.
 */
package com.torberio.activity.newsdetail.fragments;

class NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder {
}

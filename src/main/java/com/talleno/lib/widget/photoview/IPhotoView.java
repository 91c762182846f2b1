/*
 * Declares an empty interface that requires nothing of the classes implementing it.
 */
package com.talleno.lib.widget.photoview;

public interface IPhotoView {
}

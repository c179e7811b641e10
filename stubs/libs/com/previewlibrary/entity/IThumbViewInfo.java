// Stand-in for ZoomPreviewPicture (com.previewlibrary), not served by any registry: one image handed
// to the preview.
package com.previewlibrary.entity;

public interface IThumbViewInfo {
    String getUrl();
}

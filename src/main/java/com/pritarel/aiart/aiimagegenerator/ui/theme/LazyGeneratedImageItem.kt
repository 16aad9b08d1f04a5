/*
 * Adapts one indexed slot of a lazy list to a GeneratedImagesItem and forwards that slot's image
 * to onClick.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.pritarel.aiart.aiimagegenerator.models.GeneratedImage

@Composable
fun LazyItemScope.LazyGeneratedImageItem(index:Int, generatedImages:List<GeneratedImage>, onClick: (GeneratedImage) -> Unit) {
    // The index must be within generatedImages, and the list is read again when the click happens.
    GeneratedImagesItem(generatedImages[index]) { onClick(generatedImages[index]) }
}

package com.pritarel.aiart.aiimagegenerator.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.pritarel.aiart.aiimagegenerator.R

private val BoxShape = RoundedCornerShape(15.dp)

// Fields have no background or underline of their own: they sit on the box drawn around them.
@Composable
private fun boxFieldColors() = TextFieldDefaults.colors(
    focusedTextColor = PritarelThemes.Colors.PrimaryText,
    unfocusedTextColor = PritarelThemes.Colors.PrimaryText,
    focusedContainerColor = Color.Transparent,
    unfocusedContainerColor = Color.Transparent,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    cursorColor = PritarelThemes.Colors.Blue
)

/**
 * Multi-line prompt field showing validationState.value; typing writes that state. The effect
 * reports every shown text to onValueChange, including text set from outside (a random prompt),
 * so the owner's copy never lags. onClick asks for a random prompt, onTuneClick opens settings.
 */
@Composable
fun PromptTextBox(
    validationState: MutableState<String>,
    placeholder: String,
    onValueChange: (String) -> Unit,
    onClick: () -> Unit,
    onTuneClick: () -> Unit,
) {
    LaunchedEffect(validationState.value) { onValueChange(validationState.value) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
            .clip(BoxShape)
            .background(Card)
    ) {
        TextField(
            value = validationState.value,
            onValueChange = { validationState.value = it },
            placeholder = { Text(text = placeholder, color = PritarelThemes.Colors.Gray) },
            textStyle = TextStyles.Normal.copy(color = PritarelThemes.Colors.PrimaryText),
            colors = boxFieldColors(),
            modifier = Modifier.fillMaxWidth().heightIn(min = 120.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(onClick = onClick) {
                Text(text = stringResource(R.string.surprise_me), color = PritarelThemes.Colors.Blue)
            }
            Spacer(Modifier.weight(1f))
            IconButton(onClick = onTuneClick) {
                Icon(
                    painter = painterResource(R.drawable.settings),
                    contentDescription = stringResource(R.string.settings),
                    modifier = Modifier.size(22.dp),
                    tint = PritarelThemes.Colors.PrimaryText
                )
            }
        }
    }
}

/**
 * Clickable box with two lines, in the order given (the style box puts its label first, the
 * model box its value first).
 */
@Composable
fun PromptBox(modifier: Modifier, fieldTitles: Array<String>, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .padding(10.dp)
            .clip(BoxShape)
            .background(Card)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(12.dp)
    ) {
        Text(text = fieldTitles.getOrElse(0) { "" }, style = TextStyles.Medium, maxLines = 1)
        Text(
            text = fieldTitles.getOrElse(1) { "" },
            style = TextStyles.Light,
            color = PritarelThemes.Colors.LightGray,
            maxLines = 1
        )
    }
}

/**
 * The prompt an image was made with; clicking the box calls onClick.
 */
@Composable
fun PromptResultBox(prompt: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .clip(BoxShape)
            .background(Card)
            .clickable(onClick = onClick)
            .padding(12.dp)
    ) {
        Text(text = stringResource(R.string.prompt), style = TextStyles.Medium)
        Text(text = prompt, style = TextStyles.Light, color = PritarelThemes.Colors.LightGray)
    }
}

/**
 * Single text field; the label is shown as the hint while the field is empty.
 */
@Composable
fun TextBox(value: String, label: String, onValueChange: (String) -> Unit) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        placeholder = { Text(text = label, color = PritarelThemes.Colors.Gray) },
        textStyle = TextStyles.Normal.copy(color = PritarelThemes.Colors.PrimaryText),
        colors = boxFieldColors(),
        modifier = Modifier.fillMaxWidth().clip(BoxShape).background(Card)
    )
}

/**
 * Labelled checkbox; the whole row toggles, so the label is a tap target too.
 */
@Composable
fun CheckBox(label: String, checked: Boolean, onCheckedChanges: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, role = Role.Checkbox, onValueChange = onCheckedChanges)
            .padding(vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onCheckedChange is null: the row handles the toggle and announces it once.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(checkedColor = PritarelThemes.Colors.Blue)
        )
        Spacer(Modifier.width(10.dp))
        Text(text = label)
    }
}

/**
 * Settings row: title[0] as the title, title[1] as the description; the row is clickable.
 */
@Composable
fun SettingsBox(title: Array<String>, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clip(BoxShape)
            .background(Card)
            .clickable(onClick = onClick)
            .padding(15.dp)
    ) {
        Text(text = title.getOrElse(0) { "" }, style = TextStyles.Medium)
        Text(
            text = title.getOrElse(1) { "" },
            style = TextStyles.Light,
            color = PritarelThemes.Colors.LightGray
        )
    }
}

@Composable
fun FeatureRow(iconRes: Int, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Decorative: the text says what the feature is.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = PritarelThemes.Colors.Blue
        )
        Spacer(Modifier.width(10.dp))
        Text(text = text, style = TextStyles.Medium)
    }
}

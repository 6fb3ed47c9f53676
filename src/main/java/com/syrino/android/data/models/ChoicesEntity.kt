/*
 * Keeps a list of choices with their tallies and a tally-weighted average of their values.
 * initialize replaces the list and updateChoice adds one vote. Both end in recalculateAverage,
 * which keeps totalTally and the average in step with rawDataList.
 */
package com.syrino.android.data.models

import com.syrino.android.data.json.ChoiceData
import com.syrino.android.models.utils.StringUtil

import java.io.Serializable

import kotlin.math.roundToInt

class ChoicesEntity : Serializable
{
    private var averageValue = 0.0f

    var totalTally = 0
        private set

    var rawDataList: List<ChoiceData> = emptyList()
        private set

    fun recalculateAverage()
    {
        var numerator = 0
        totalTally = 0
        for (data in rawDataList)
        {
            totalTally += data.tally
            numerator += data.value * data.tally
        }
        // With no votes the average is 0 rather than a division by zero. Example: value 1 with
        // tally 2 and value 3 with tally 1 give 5 / 3 ≈ 1.67, which getRoundedAverageValue rounds
        // to 2.
        averageValue = if (totalTally != 0)
        {
            numerator.toFloat() / totalTally.toFloat()
        }
        else
        {
            0.0f
        }
    }

    fun getRoundedAverageValue(): Int
    {
        return averageValue.roundToInt()
    }

    /**
     * Gets the tally and concatenations it to the end of the string
     * Format = "Choice Name (Tally)"
     */
    fun getShortDisplayString(choiceId: String): String
    {
        // An unknown ID is filled from a default ChoiceData instead of failing the lookup.
        val choiceData = rawDataList.find { it.id == choiceId } ?: ChoiceData()
        val text = StringUtil.truncateTextWithEllipsis(choiceData.text, CHOICE_DISPLAY_MAX_LENGTH)
        val tally = choiceData.tally
        return CHOICE_SHORT_DISPLAY_FORMAT.format(text, tally)
    }

    fun initialize(dataList: List<ChoiceData>)
    {
        rawDataList = dataList
        recalculateAverage()
    }

    fun updateChoice(choice: ChoiceData)
    {
        val newList = rawDataList.toMutableList()
        val existingChoice = newList.find { it.id == choice.id }
        // A new choice is stored as the passed object with its tally set to 1. A known choice has
        // its tally raised in place, on the same object the previous list also holds.
        if (existingChoice == null)
        {
            choice.tally = 1
            newList.add(choice)
        }
        else
        {
            existingChoice.tally++
        }
        if (newList.size > 1)
        {
            // IDs compare as strings, so "10" sorts before "9".
            newList.sortBy { it.id }
        }
        rawDataList = newList
        recalculateAverage()
    }

    companion object
    {
        private const val CHOICE_DISPLAY_MAX_LENGTH = 20
        private const val CHOICE_SHORT_DISPLAY_FORMAT = "%s (%s)"
    }
}

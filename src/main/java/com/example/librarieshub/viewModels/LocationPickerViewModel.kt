/*
 * Has no members, and the repository argument is not kept as a property.
 */
package com.example.librarieshub.viewModels

import androidx.lifecycle.ViewModel
import com.example.librarieshub.data.repository.DataRepository

class LocationPickerViewModel(dataRepository: DataRepository) : ViewModel() {
}

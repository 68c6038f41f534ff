/*
 * Receives values from upstream flows and routes them by switch: mode 0 unwraps result objects,
 * mode 1 hands values to a setter, and the other modes drive UI updates for several activities or
 * a view model. emit casts each value to the type its mode expects. Modes 0 and 1 are handled
 * inline, modes 3 and 4 go to handleEvent, and modes 2, 5 and any other value go to handleState.
 * Both helpers branch on switch again, so the mode fixed at construction decides both the value
 * type and the type target must have. A mismatch shows up as a ClassCastException on the first
 * emission.
 */
package app.core

import android.view.View
import androidx.datastore.preferences.protobuf.p1_2
import app.translate.TranslateViewModel
import events.ActionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.model.ImageResponseModel
import dorrilor.livelocations.streetview.livcams.other.State
import dorrilor.livelocations.streetview.livcams.view.activity.DictionaryActivity
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import dorrilor.livelocations.streetview.livcams.view.activity.TextTranslateActivity
import dorrilor.livelocations.streetview.livcams.view.activity.WordActivity
import app.translate2.MainActivityCoroutine
import app.translate2.TextTranslateCoroutine

/**
 * target is held as Any and cast in each branch; switch values 0 to 5 each have their own
 * handling, and any other value behaves like the view model mode.
 */
@Suppress("BlockingMethodInNonBlockingContext")
class StateHandler(
    val target: Any,
    val switch: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (switch) {
            0 -> {
                val downstream = target as FlowCollector<Any>
                // Unwraps a DataStore state: rethrows its errors, passes its data on
                when (val result = value as a2.o0_2) {
                    is a2.l_2 -> {
                        // Each of the first two variants ends collection by rethrowing the
                        // exception it carries, so the downstream collector receives nothing for
                        // them.
                        throw result.a
                    }
                    is a2.k_2 -> {
                        throw result.a
                    }
                    is a2.c_2 -> {
                        // Only this variant reaches downstream, and it passes on the payload
                        // instead of the wrapper.
                        downstream.emit(result.a)
                    }
                    is a2.p0_2 -> {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: ${"https://issuetracker.google.com/issues/new?component=907884&template=1466542"}")
                    }
                    else -> {
                        // Any variant not matched above is raised as p1_2 instead of being dropped
                        // silently.
                        throw p1_2(0, 0)
                    }
                }
            }
            1 -> {
                val downstream = target as ob.g0_2
                val data = value as ob.q_2

                // Values are handed to set on downstream.c instead of being emitted, so the chain
                // ends here in this mode.
                downstream.c.set(data)
            }
            2 -> {
                val data = value as State
                handleState(data)
            }
            3 -> {
                val event = value as ActionEvent
                // Modes 3 and 4 share this path; handleEvent tells them apart by switch.
                handleEvent(event)
            }
            4 -> {
                val event = value as ActionEvent
                handleEvent(event)
            }
            5 -> {
                val data = value as State
                // Modes 5 and any other value share handleState with mode 2; which screen is
                // updated depends on switch there, not on this case.
                handleState(data)
            }
            else -> {
                val data = value as State
                handleState(data)
            }

        }

    }

    /**
     * Only OPEN_CAMERA is acted on, and every other event is ignored. Mode 3 treats target as
     * MainActivity and any other mode treats it as TextTranslateActivity. Both move to the main
     * dispatcher before touching the activity.
     */
    suspend fun handleEvent(event: ActionEvent) {
        when (switch) {
                3 -> {
                    when (event) {
                        ActionEvent.OPEN_CAMERA -> {
                            withContext(Dispatchers.Main) {
                                // A new MainActivityCoroutine is built for each event, and its
                                // body is entered directly with a Unit result while running on
                                // Main.
                                MainActivityCoroutine(target as MainActivity, null).invokeSuspend(Unit)
                            }
                        }

                        else -> {}
                    }
                }
                else -> {
                    when (event) {

                        ActionEvent.OPEN_CAMERA -> {
                                // The TextTranslateCoroutine instance is passed as the block that
                                // withContext runs on Main.
                                withContext(
                                    Dispatchers.Main,
                                    TextTranslateCoroutine(target as TextTranslateActivity)
                                )

                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * Mode 2 fills DictionaryActivity and mode 5 fills WordActivity from an ImageResponseModel,
     * while any other mode forwards the state to a TranslateViewModel. Only the first three hits
     * are shown. With five hits, indices 3 and 4 match no branch. With two hits, the third image
     * view keeps whatever it had before.
     */
    suspend fun handleState(state: State) {
        when (switch) {
            2 -> {
            when (state) {
                is State.Failed -> {
                    println("snackbarshown failied end ")
                    val dictionaryactivitysnackbar = target as DictionaryActivity
                    val error = state.error
                    // The state's error goes to d8.l_2.f together with the activity's root view;
                    // nothing else on the screen changes on failure.
                    d8.l_2
                        .f(dictionaryactivitysnackbar.binding.root, error)
                        .g()
                }
                is State.Empty -> {
                }
                is State.Success<*> -> {
                    // A null data value or an empty hits list stops the chain below, so no image
                    // view is made visible.
                    println("snackbarshown Success")

                    (state.data as ImageResponseModel?)
                        ?.hits
                        ?.takeIf { it.isNotEmpty() }
                        ?.forEachIndexed { index, imageModel ->
                            when (index) {
                                0 -> {
                                    val dictionaryactivitystate = target as DictionaryActivity
                                    // Each index reveals its own image view and gives the chain
                                    // that hit's webformatURL, a placeholder drawable read from
                                    // the activity's resources, and that view.
                                    dictionaryactivitystate.binding.firstImage.visibility = View.VISIBLE
                                    com.bumptech.glide.b_2.b(dictionaryactivitystate)
                                        .c(dictionaryactivitystate)
                                        .k(imageModel.webformatURL)
                                        .j(i1.i_2
                                            .a(dictionaryactivitystate.resources,
                                                R.drawable.placeholder,null))
                                        .y(dictionaryactivitystate.binding.firstImage)


                                }
                                1 -> {
                                    val dictionaryactivitystate = target as DictionaryActivity
                                    dictionaryactivitystate.binding.secondImage.visibility = View.VISIBLE

                                    com.bumptech.glide.b_2.b(dictionaryactivitystate)
                                        .c(dictionaryactivitystate)
                                        .k(imageModel.webformatURL)
                                        .j(i1.i_2
                                            .a(dictionaryactivitystate.resources,
                                                R.drawable.placeholder,null))
                                        .y(dictionaryactivitystate.binding.secondImage)
                                }
                                2 -> {


                                    val dictionaryactivitystate = target as DictionaryActivity
                                    dictionaryactivitystate.binding.thirdImage.visibility = View.VISIBLE
                                    com.bumptech.glide.b_2.b(dictionaryactivitystate)
                                        .c(dictionaryactivitystate)
                                        .k(imageModel.webformatURL)
                                        .j(i1.i_2
                                            .a(dictionaryactivitystate.resources,
                                                R.drawable.placeholder,null))
                                        .y(dictionaryactivitystate.binding.thirdImage)

                                }
                            }
                        }
                }

                else -> {}
            }
        }
            5 -> {
               // Unlike mode 2, failed and empty results change nothing on the word screen.
               when (state) {
                is State.Failed -> {

                }
                is State.Empty -> {
                }
                is State.Success<*> -> {
                    (state.data as ImageResponseModel?)
                        ?.hits
                        ?.takeIf { it.isNotEmpty() }
                        ?.forEachIndexed { index, imageModel ->
                            when (index) {
                                0 -> {
                                    val wordactivitystate = target as WordActivity
                                    // The placeholder is hidden and the container shown only when
                                    // a first hit exists, so a result with zero hits leaves the
                                    // placeholder in view.
                                    wordactivitystate.binding.imagesPlaceholder.visibility = View.GONE
                                    wordactivitystate.binding.imagesContainer.visibility = View.VISIBLE
                                    wordactivitystate.binding.firstImage.visibility = View.VISIBLE
                                    com.bumptech.glide.b_2.b(wordactivitystate)
                                        .c(wordactivitystate)
                                        .k(imageModel.webformatURL)
                                        .j(i1.i_2.a(wordactivitystate.resources,
                                            R.drawable.placeholder,null))
                                        .y(wordactivitystate.binding.firstImage)


                                }
                                1 -> {
                                    val wordactivitystate = target as WordActivity
                                    // Later slots only reveal themselves; forEachIndexed visits
                                    // index 0 first, so the container is already visible by now.
                                    wordactivitystate.binding.secondImage.visibility = View.VISIBLE

                                    com.bumptech.glide.b_2.b(wordactivitystate)
                                        .c(wordactivitystate)
                                        .k(imageModel.webformatURL)
                                        .j(i1.i_2
                                            .a(wordactivitystate.resources,
                                                R.drawable.placeholder,null))
                                        .y(wordactivitystate.binding.secondImage)
                                }
                                2 -> {


                                    val wordactivitystate = target as WordActivity
                                    wordactivitystate.binding.thirdImage.visibility = View.VISIBLE
                                    com.bumptech.glide.b_2.b(wordactivitystate)
                                        .c(wordactivitystate)
                                        .k(imageModel.webformatURL)
                                        .j(
                                            i1.i_2
                                            .a(wordactivitystate.resources,
                                                R.drawable.placeholder,null))
                                        .y(wordactivitystate.binding.thirdImage)

                                }
                            }
                        }
                }

                else -> {}
            }
            }
        else -> {
                // Each state is rebuilt through State.Success, State.empty or State.failed from
                // the upstream data or error before it reaches state.i. Any other State subtype is
                // dropped.
                when (state) {
                    is State.Success<*> -> {
                        (target as TranslateViewModel).state.i(
                            State
                                .Success(state.data)
                        )
                    }
                    is State.Empty -> {
                        (target as TranslateViewModel).state.i(
                            State
                                .empty()
                        )
                    }
                    is State.Failed -> {
                        (target as TranslateViewModel).state.i(
                            State
                                .failed(state.error)
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}

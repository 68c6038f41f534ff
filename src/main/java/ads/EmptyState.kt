/*
 * Represents the empty case of State, carrying no data.
 */
package ads

import dorrilor.livelocations.streetview.livcams.other.State

class EmptyState : State(), State.Empty

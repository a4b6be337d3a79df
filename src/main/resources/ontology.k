add concept questionUmkoL
add concept nlRepresentation
add concept ccInterestedIn
add concept method
add concept Interrogative
add concept Declarative
add concept CCUser
add concept rating
add concept interests
add concept transportMode
add concept calendarEvent
add concept eventCompanion
add concept eventTransport
add concept poiSuggestion
add concept suggestionStep
add concept ANSWER
add concept EDIT
add concept PROFILE
add concept DELETE
add concept CALENDAR
add concept SUGGESTIONS
add concept SPOT
add concept ROUTE
add concept DETAILS
add concept SIMILAR
add concept NEWTOPIC
add concept STARTCONV
add concept PICK
add concept TransportQuestion
add concept CalendarEventSentence
add concept EventCompanionQuestion
add concept EventTransportQuestion
add concept POISuggestionQuestion
add concept DetailsSentence
add concept Walking
add concept Cycling
add concept Car
add concept PublicTransport
add concept Alone
add concept Friends
add concept Family
add concept Interested
add concept NotInterestedInType
add concept InterestedInSimilar
add concept PickVenue
add assertion (questionUmkoL InterestsQuestion "( interests ?X )")
add assertion (nlRepresentation InterestsQuestion Interrogative "What are you interested in?")
add assertion (questionUmkoL TransportQuestion "( transportMode ?X )")
add assertion (nlRepresentation TransportQuestion Interrogative "How do you usually get around?")
add assertion (feedbackSuggestion TransportQuestion Walking)
add assertion (feedbackSuggestion TransportQuestion Cycling)
add assertion (feedbackSuggestion TransportQuestion Car)
add assertion (feedbackSuggestion TransportQuestion PublicTransport)
add assertion (nameString Walking "Walking")
add assertion (nameString Cycling "Cycling")
add assertion (nameString Car "Car")
add assertion (nameString PublicTransport "Public transport")
add assertion (implies (method PROFILE) (ccInterestedIn InterestsQuestion "( interests ?X )"))
add assertion (implies (method PROFILE) (ccInterestedIn TransportQuestion "( transportMode ?X )"))
add assertion (implies (method ANSWER) (ccInterestedIn InterestsQuestion "( interests ?X )"))
add assertion (implies (method ANSWER) (ccInterestedIn TransportQuestion "( transportMode ?X )"))
add assertion (questionUmkoL CalendarEventSentence "( calendarEvent ?X )")
add assertion (questionUmkoL EventCompanionQuestion "( eventCompanion ?Y ?X )")
add assertion (nlRepresentation EventCompanionQuestion Interrogative "Who will go with you to EVENT?")
add assertion (feedbackSuggestion EventCompanionQuestion Alone)
add assertion (feedbackSuggestion EventCompanionQuestion Friends)
add assertion (feedbackSuggestion EventCompanionQuestion Family)
add assertion (nameString Alone "Alone")
add assertion (nameString Friends "Friends")
add assertion (nameString Family "Family")
add assertion (questionUmkoL EventTransportQuestion "( eventTransport ?Y ?X )")
add assertion (nlRepresentation EventTransportQuestion Interrogative "How will you get to EVENT?")
add assertion (feedbackSuggestion EventTransportQuestion Walking)
add assertion (feedbackSuggestion EventTransportQuestion Cycling)
add assertion (feedbackSuggestion EventTransportQuestion Car)
add assertion (feedbackSuggestion EventTransportQuestion PublicTransport)
add assertion (implies (method CALENDAR) (ccInterestedIn EventCompanionQuestion "( eventCompanion ?Y ?X )"))
add assertion (implies (method CALENDAR) (ccInterestedIn EventTransportQuestion "( eventTransport ?Y ?X )"))
add assertion (questionUmkoL POISuggestionQuestion "( poiSuggestion ?Y ?X ?TIME )")
add assertion (nlRepresentation POISuggestionQuestion Interrogative "Would you like to visit EVENT?")
add assertion (nlRepresentation DetailsSentence Declarative "FACTS")
add assertion (implies (method SUGGESTIONS) (ccInterestedIn POISuggestionQuestion))
add assertion (implies (method SUGGESTIONS) (ccInterestedIn DetailsSentence))
add assertion (implies (method SUGGESTIONS) (ccInterestedIn POISuggestionQuestion "( poiSuggestion ?Y ?X ?TIME )"))
add assertion (implies (method SUGGESTIONS) (ccInterestedIn DetailsSentence "( poiSuggestion ?Y ?X ?TIME )"))
add assertion (feedbackSuggestion POISuggestionQuestion Interested)
add assertion (feedbackSuggestion POISuggestionQuestion NotInterestedInType)
add assertion (feedbackSuggestion POISuggestionQuestion InterestedInSimilar)
add assertion (feedbackSuggestion POISuggestionQuestion PickVenue)
add assertion (feedbackSuggestion DetailsSentence PickVenue)
add assertion (feedbackSuggestion DetailsSentence InterestedInSimilar)
add assertion (feedbackSuggestion DetailsSentence NotInterestedInType)
add assertion (nameString Interested "Tell me more")
add assertion (nameString NotInterestedInType "Not interested in SUGGTYPE")
add assertion (nameString InterestedInSimilar "Show me similar")
add assertion (nameString PickVenue "Take me there")
add assertion (implies (poiSuggestion ?I NotInterestedInType ?T) (suggestionStep ?I NEWTOPIC ?T))
add assertion (implies (poiSuggestion ?I Interested ?T) (suggestionStep ?I DETAILS ?T))
add assertion (implies (poiSuggestion ?I InterestedInSimilar ?T) (suggestionStep ?I SIMILAR ?T))
add assertion (implies (poiSuggestion ?I PickVenue ?T) (suggestionStep ?I PICK ?T))
